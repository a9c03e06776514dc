/*
 * Keeps one SQLite database with a single table, whose name and create and drop SQL come from
 * string resources. A shared helper is built lazily by getInstance from the application context,
 * with the schema version fixed at 1. onCreate and onUpgrade both build the table from the same
 * formatted create statement. closeDB closes the open database and clears the shared helper, so
 * the next getInstance call builds a fresh one.
 */
package com.garneno.transport.sqllite;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garneno.transport.R;
import com.util.android.logger.Logger;

/**
 * <br/><b>Description:</b><br/>
 *      数据库表创建
 *
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "DbOpenHelper";
    /**
     * Set by getInstance and cleared by closeDB; every caller of getInstance shares this one
     * helper until it is cleared.
     */
    private static DbOpenHelper instance;

    private String DROP_TABLE;//执行删除表动作的sql语句
    public String  TABLE_RUNNING_GPS;//跑步轨迹表
    private String CREATE_TABLE_RUNNING_GPS;//创建跑步轨迹表的sql语句

    private DbOpenHelper(Context context) {
        super(context, DbOpenHelper.getUserDatabaseName(), null, 1);//如果新增了数据表，就加大版本号
        // Kept as a format pattern, not as finished SQL; onUpgrade fills it with the table name
        // before running it.
        DROP_TABLE                      = context.getResources().getString(R.string.drop_table);
        TABLE_RUNNING_GPS               = context.getResources().getString(R.string.table_running_gps);
        // The create pattern is filled once here with the table name, so onCreate and onUpgrade
        // run exactly the same statement.
        CREATE_TABLE_RUNNING_GPS        = String.format
                                          (context.getResources().getString(R.string.sql_create_running_gps),TABLE_RUNNING_GPS);

    }

    /**
     * 获取DbOpenHelper类实例
     *
     * @param context
     * @return
     */
    public static DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is stored instead of the caller's context, so the long-lived
            // helper holds no reference to an activity.
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 创建表
     *
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_RUNNING_GPS);
     }

    /**
     * 数据库升级时删除旧的数据表，然后重新创建
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A higher version drops and rebuilds the table, so any stored rows are lost. Each step
        // has its own catch, so a failed drop still lets the create run.
        if (oldVersion < newVersion) {
            Logger.d(TAG,"drop table, oldVersion: " + oldVersion + ", newVersion: " + newVersion);
            try {
                db.execSQL(String.format(DROP_TABLE, TABLE_RUNNING_GPS));
             } catch (SQLException e) {
                Logger.e(e.getMessage(), e.getMessage());
             }
            try {
                db.execSQL(CREATE_TABLE_RUNNING_GPS);
            } catch (SQLException e) {
                Logger.e(e.getMessage(), e.getMessage());
            }
        } else {
            Logger.d(TAG,"create table, oldVersion: " + oldVersion + ", newVersion: " + newVersion);
            onCreate(db);
        }
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        if (instance != null) {
            try {
                // Gets the writable handle only to close it. A failure is printed and does not
                // stop the shared helper from being cleared.
                SQLiteDatabase db = instance.getWritableDatabase();
                if (db != null && db.isOpen()) {
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }

    /**
     * 获取数据库名称
     * @return
     */
    private static String getUserDatabaseName() {
        return "jzy";
    }
}
