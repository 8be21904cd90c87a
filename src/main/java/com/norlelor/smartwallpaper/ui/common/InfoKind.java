package com.norlelor.smartwallpaper.ui.common;

/**
 * Five info kinds; Undefined is declared first, so its ordinal is zero.
 */
public enum InfoKind {
    Undefined,
    Month,
    Weather,
    WeekdayBig,
    WeekdaySmall
}
