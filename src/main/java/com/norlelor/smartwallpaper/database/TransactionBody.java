/*
 * Work that runInTransaction runs between beginTransaction and setTransactionSuccessful.
 */
package com.norlelor.smartwallpaper.database;

public interface TransactionBody {

    void run();

}
