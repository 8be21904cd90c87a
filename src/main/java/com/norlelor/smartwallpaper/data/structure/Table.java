/*
 * Empty base type that every table-definition class extends; it holds no columns or behaviour.
 */
package com.norlelor.smartwallpaper.data.structure;

public class Table {

}
