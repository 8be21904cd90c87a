/*
 * Empty common base type for the table definition classes in this package.
 */
package com.norlelor.smartwallpaper.database2;

public class Table {

}
