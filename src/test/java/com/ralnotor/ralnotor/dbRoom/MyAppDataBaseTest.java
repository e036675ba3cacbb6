/*
 * One Robolectric test opens the app's Room database on the test application and saves a single
 * account through AccountDao. It then changes that account's password, reads the row back, and
 * deletes it by uid, so it checks all four queries against the real schema.
 */
package com.ralnotor.ralnotor.dbRoom;

import android.arch.persistence.room.Room;

import com.ralnotor.ralnotor.LaunchApp.ChoosedSavedAccount.AccountDao;
import com.ralnotor.ralnotor.LaunchApp.ChoosedSavedAccount.AccountItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyAppDataBaseTest {

    @Test
    public void savedAccountRoundTripThroughTheCommittedDao() {
        // Room refuses queries on the main thread unless allowMainThreadQueries is set, and this
        // test calls the DAO directly on that thread.
        MyAppDataBase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), MyAppDataBase.class, "ralnotor.db")
                .allowMainThreadQueries().build();
        AccountDao dao = db.accountDao();
        AccountItem item = new AccountItem();
        item.setUid(7);
        item.setEmail("a@b.c");
        item.setPass("old");
        item.setUserType("1");
        dao.insertAll(item);
        // Updating by uid 7 changes only the password. The check below also confirms that the
        // email survives the update.
        dao.updatePassword(7, "new");
        List<AccountItem> users = dao.getUser();
        // Exactly one row, so the update changed the inserted account and did not add a second
        // one.
        assertEquals(1, users.size());
        assertEquals("new", users.get(0).getPass());
        assertEquals("a@b.c", users.get(0).getEmail());
        // delete takes the uid as a string, so "7" removes the account inserted with uid 7.
        dao.delete("7");
        assertTrue(dao.getUser().isEmpty());
        db.close();
    }
}
