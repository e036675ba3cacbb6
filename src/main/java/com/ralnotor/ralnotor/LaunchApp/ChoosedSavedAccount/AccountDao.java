/*
 * Declares Room access to the account table: inserts that replace rows sharing a key, entity-based
 * delete and update, and uid-keyed queries to change a password, delete, list and look up.
 */
package com.ralnotor.ralnotor.LaunchApp.ChoosedSavedAccount;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface AccountDao {
    /**
     * A row whose primary key already exists is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(AccountItem... accountItems);

    @Delete
    void deleteUser(AccountItem... accountItems);

    @Update
    public void updateUsers(AccountItem... users);

    @Query("UPDATE account SET pass =:pass WHERE uid = :id ")
    public void updatePassword(int id , String pass);
    @Query("DELETE FROM account WHERE uid =:id")
    public void delete(String id);
    @Query("select * from account")
    public List<AccountItem> getUser();

    /**
     * Yields the first column of the first matching row, or 0 when no row matches.
     */
    @Query("Select * FROM account WHERE uid =:id")
    public int getId(String id);
}
