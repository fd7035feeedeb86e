/*
 * Opens the SDK's local SQLite database at schema version 1 and creates the t_person table of
 * saved accounts on first open; LoginViewActivity reads and writes that table.
 */
package com.dradevel.sdk.milusdk.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 账号数据库：t_person 存放登录过的账号
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "milusdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table t_person(_id integer primary key autoincrement, username text, password text, number integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
