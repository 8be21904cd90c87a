// Stand-in for Crashlytics Answers (not served here): a Fabric kit that records nothing remotely.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
}
