/*
 * Declares the app's Room database, with AccountItem as its one table and AccountDao as the way to
 * reach it.
 */
package com.ralnotor.ralnotor.dbRoom;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.ralnotor.ralnotor.LaunchApp.ChoosedSavedAccount.AccountDao;
import com.ralnotor.ralnotor.LaunchApp.ChoosedSavedAccount.AccountItem;

/**
 * Version 1 with schema export off. Changing AccountItem's columns needs a higher version and a
 * migration for existing installs.
 */
@Database(entities = {AccountItem.class}, version = 1, exportSchema = false)
public abstract class MyAppDataBase extends RoomDatabase {
    // Room generates the implementation of this DAO together with the database class.
    public abstract AccountDao accountDao();
}
