package com.android.SYEvlaTix.Base.DataBase;

/**
 * Base of the classes that hold a table's column names.
 */
public class BaseColumn {
}
