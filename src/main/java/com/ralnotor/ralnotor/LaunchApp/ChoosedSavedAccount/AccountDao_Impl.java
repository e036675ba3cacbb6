/*
 * Implements AccountDao on a RoomDatabase, using adapters and statements that are built once in
 * the constructor and reused. Each write binds the AccountItem fields to fixed parameter positions
 * that follow the column order in the SQL text, with null strings bound as SQL NULL. Each write
 * runs inside a transaction that commits only if setTransactionSuccessful is reached before
 * endTransaction. Reads run a query, map columns by name into new AccountItem objects, and close
 * the cursor and release the query in finally. Shared statements are acquired for each call and
 * released after the transaction ends.
 */
package com.ralnotor.ralnotor.LaunchApp.ChoosedSavedAccount;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class AccountDao_Impl implements AccountDao {
  /**
   * The database every adapter and statement is bound to. It also opens and ends the transaction
   * around each write.
   */
  private final RoomDatabase __db;

  /**
   * Builds INSERT OR REPLACE statements, so inserting an item whose uid already exists overwrites
   * that whole row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAccountItem;

  /**
   * Deletes by uid only; the other fields of the passed item play no part.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAccountItem;

  /**
   * Rewrites every column of the row whose uid equals the item's uid.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAccountItem;

  /**
   * Reusable statement for updatePassword, acquired and released on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePassword;

  /**
   * Reusable statement for delete(String), acquired and released on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountItem = new EntityInsertionAdapter<AccountItem>(__db) {
      @Override
      public String createQuery() {
        // Seventeen placeholders. Positions 1 to 17 in bind must follow this column list exactly,
        // or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `account`(`uid`,`name`,`email`,`pass`,`url_image`,`userType`,`gender`,`company`,`full_name`,`ZIP`,`dob`,`mobile_number`,`country`,`city`,`address`,`state`,`isLoginSocialMedia`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountItem value) {
        // uid is a primitive int, so it is always bound as a number. The string fields that follow
        // may be null.
        stmt.bindLong(1, value.getUid());
        // A null field goes through bindNull and is stored as SQL NULL rather than being passed to
        // bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getPass() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPass());
        }
        if (value.getUrl_image() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl_image());
        }
        if (value.getUserType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserType());
        }
        if (value.getGender() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGender());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCompany());
        }
        if (value.getFull_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFull_name());
        }
        if (value.getZIP() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getZIP());
        }
        if (value.getDob() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDob());
        }
        if (value.getMobile_number() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMobile_number());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCountry());
        }
        if (value.getCity() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCity());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAddress());
        }
        if (value.getState() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getState());
        }
        // This flag is a String on the item, so it is stored as text like the other fields.
        if (value.getIsLoginSocialMedia() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIsLoginSocialMedia());
        }
      }
    };
    this.__deletionAdapterOfAccountItem = new EntityDeletionOrUpdateAdapter<AccountItem>(__db) {
      @Override
      public String createQuery() {
        // Each item contributes only its uid to this statement.
        return "DELETE FROM `account` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountItem value) {
        // Only the key is bound. An item whose uid matches no row deletes nothing and raises no
        // error.
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfAccountItem = new EntityDeletionOrUpdateAdapter<AccountItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement on a constraint conflict. There are 18 parameters: the 17
        // columns, then the WHERE key.
        return "UPDATE OR ABORT `account` SET `uid` = ?,`name` = ?,`email` = ?,`pass` = ?,`url_image` = ?,`userType` = ?,`gender` = ?,`company` = ?,`full_name` = ?,`ZIP` = ?,`dob` = ?,`mobile_number` = ?,`country` = ?,`city` = ?,`address` = ?,`state` = ?,`isLoginSocialMedia` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountItem value) {
        // Positions 1 to 17 are bound in the same order as the insert adapter.
        stmt.bindLong(1, value.getUid());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getPass() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPass());
        }
        if (value.getUrl_image() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl_image());
        }
        if (value.getUserType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserType());
        }
        if (value.getGender() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGender());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCompany());
        }
        if (value.getFull_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFull_name());
        }
        if (value.getZIP() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getZIP());
        }
        if (value.getDob() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDob());
        }
        if (value.getMobile_number() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMobile_number());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCountry());
        }
        if (value.getCity() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCity());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAddress());
        }
        if (value.getState() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getState());
        }
        if (value.getIsLoginSocialMedia() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIsLoginSocialMedia());
        }
        // Position 18 selects the row. Because position 1 takes the same uid, the row keeps its
        // key. For example, an item with uid 7 sets uid to 7 where uid is 7.
        stmt.bindLong(18, value.getUid());
      }
    };
    this.__preparedStmtOfUpdatePassword = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new password and parameter 2 is the uid.
        final String _query = "UPDATE account SET pass =? WHERE uid = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single parameter is bound as a string in delete(String).
        final String _query = "DELETE FROM account WHERE uid =?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(AccountItem... accountItems) {
    // All items share one transaction. If any item throws, endTransaction runs without the success
    // mark and the whole batch rolls back, so insertAll(a, b) with b failing leaves neither row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountItem.insert(accountItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(AccountItem... accountItems) {
    __db.beginTransaction();
    try {
      // Runs the delete once for each item, inside the one transaction.
      __deletionAdapterOfAccountItem.handleMultiple(accountItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUsers(AccountItem... users) {
    __db.beginTransaction();
    try {
      // Runs the full-row update once for each item. If one throws, the earlier updates in the
      // call roll back too.
      __updateAdapterOfAccountItem.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePassword(int id, String pass) {
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePassword.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null pass stores NULL in the pass column.
      if (pass == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, pass);
      }
      _argIndex = 2;
      // The int id is bound as a number and compared with uid.
      _stmt.bindLong(_argIndex, id);
      // Changes at most the rows whose uid matches. A uid with no row changes nothing and still
      // commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePassword.release(_stmt);
    }
  }

  @Override
  public void delete(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds NULL. Because uid = NULL is never true in SQL, nothing is deleted.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<AccountItem> getUser() {
    final String _sql = "select * from account";
    // The query takes no arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name, so the mapping does not depend on the table's
      // column order. A column that is absent throws IllegalArgumentException before any row is
      // read.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfPass = _cursor.getColumnIndexOrThrow("pass");
      final int _cursorIndexOfUrlImage = _cursor.getColumnIndexOrThrow("url_image");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
      final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("full_name");
      final int _cursorIndexOfZIP = _cursor.getColumnIndexOrThrow("ZIP");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfMobileNumber = _cursor.getColumnIndexOrThrow("mobile_number");
      final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfIsLoginSocialMedia = _cursor.getColumnIndexOrThrow("isLoginSocialMedia");
      // Capacity comes from the row count. An empty table gives an empty list, not null.
      final List<AccountItem> _result = new ArrayList<AccountItem>(_cursor.getCount());
      // Each step reads one row, with the cursor starting before the first row.
      while(_cursor.moveToNext()) {
        final AccountItem _item;
        _item = new AccountItem();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpPass;
        _tmpPass = _cursor.getString(_cursorIndexOfPass);
        _item.setPass(_tmpPass);
        final String _tmpUrl_image;
        _tmpUrl_image = _cursor.getString(_cursorIndexOfUrlImage);
        _item.setUrl_image(_tmpUrl_image);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        _item.setCompany(_tmpCompany);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _item.setFull_name(_tmpFull_name);
        final String _tmpZIP;
        _tmpZIP = _cursor.getString(_cursorIndexOfZIP);
        _item.setZIP(_tmpZIP);
        final String _tmpDob;
        _tmpDob = _cursor.getString(_cursorIndexOfDob);
        _item.setDob(_tmpDob);
        final String _tmpMobile_number;
        _tmpMobile_number = _cursor.getString(_cursorIndexOfMobileNumber);
        _item.setMobile_number(_tmpMobile_number);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpIsLoginSocialMedia;
        _tmpIsLoginSocialMedia = _cursor.getString(_cursorIndexOfIsLoginSocialMedia);
        _item.setIsLoginSocialMedia(_tmpIsLoginSocialMedia);
        // Each row becomes its own new AccountItem, filled through its setters.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getId(String id) {
    final String _sql = "Select * FROM account WHERE uid =?";
    // The query has one bound argument, the uid as a string.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // Only the first matching row is read, and from it column index 0, whichever column the
      // table defines first. No match gives 0; for example, getId("5") with no uid 5 returns 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closed and released on both the found and not-found paths.
      _cursor.close();
      _statement.release();
    }
  }
}
