/*
 * Stores CareerAndOpportunity entities through Room, flattening each embedded Opportunity and User
 * into columns of one table. saveCareers runs the insertion adapter inside a transaction, while
 * loadCareers returns LiveData that reruns the select query whenever Room's invalidation tracker
 * reports that the table changed. Writes made through saveCareers therefore reach active observers
 * of loadCareers as a new list. All statements share the RoomDatabase passed to the constructor.
 */
package com.galrotia.sonet.data;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import com.galrotia.sonet.models.CareerAndOpportunity;
import com.galrotia.sonet.models.Opportunity;
import com.galrotia.sonet.models.User;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class CareerDaoImpl implements CareerDao {
    /**
     * Shared by both adapters and by the query in loadCareers; its invalidation tracker links
     * writes to LiveData refreshes.
     */
    private final RoomDatabase __db;
    /**
     * Holds the compiled INSERT statement and binds each entity's fields into it.
     */
    private final android.arch.persistence.room.EntityInsertionAdapter<CareerAndOpportunity> __insertionAdapterOfCareerAndOpportunity;
    /**
     * Binds only an entity's mId to a DELETE statement.
     */
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter<CareerAndOpportunity> __deletionAdapterOfCareerAndOpportunity;

    public CareerDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCareerAndOpportunity = new android.arch.persistence.room.EntityInsertionAdapter<CareerAndOpportunity>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row whose key already exists instead of replacing it, so
                // saving a career again leaves the stored copy unchanged; nullif(?, 0) writes NULL
                // rather than 0 when mId is unset.
                return "INSERT OR IGNORE INTO `CAREER_AND_OPPORTUNITY_TABLE`(`mId`,`deadLine`,`id`,`title`,`description`,`oid`,`userId`,`name`,`createdAt`,`updated_at`,`uid`,`organId`,`mobile`,`firstName`,`lastName`,`email`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, CareerAndOpportunity value) {
                // Parameter indexes are 1-based and must follow the column order in createQuery: 1
                // mId, 2 deadLine, 3 id, 4–5 title and description, 6–10 the Opportunity, 11–16
                // the User.
                stmt.bindLong(1, value.mId);
                stmt.bindLong(2, value.deadLine);
                stmt.bindLong(3, value.id);
                // Strings are checked for null first because bindString does not accept null;
                // bindNull stores SQL NULL instead.
                if (value.title == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.title);
                }
                if (value.description == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.description);
                }
                // The embedded Opportunity fills columns 6–10; a null object writes NULL into all
                // five, which loadCareers reads back as a null Opportunity.
                final Opportunity _tmpOpportunity = value.opportunity;
                if (_tmpOpportunity != null) {
                    stmt.bindLong(6, _tmpOpportunity.oid);
                    stmt.bindLong(7, _tmpOpportunity.userId);
                    if (_tmpOpportunity.name == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, _tmpOpportunity.name);
                    }
                    if (_tmpOpportunity.createdAt == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, _tmpOpportunity.createdAt);
                    }
                    if (_tmpOpportunity.updated_at == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpOpportunity.updated_at);
                    }
                } else {
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                }
                // The embedded User fills columns 11–16 the same way, so a null user becomes six
                // NULL columns.
                final User _tmpUser = value.user;
                if (_tmpUser != null) {
                    stmt.bindLong(11, _tmpUser.uid);
                    stmt.bindLong(12, _tmpUser.organId);
                    if (_tmpUser.mobile == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, _tmpUser.mobile);
                    }
                    if (_tmpUser.firstName == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, _tmpUser.firstName);
                    }
                    if (_tmpUser.lastName == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, _tmpUser.lastName);
                    }
                    if (_tmpUser.email == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, _tmpUser.email);
                    }
                } else {
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                }
            }
        };
        this.__deletionAdapterOfCareerAndOpportunity = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<CareerAndOpportunity>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by mId alone, the same column the insert stores through nullif.
                return "DELETE FROM `CAREER_AND_OPPORTUNITY_TABLE` WHERE `mId` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, CareerAndOpportunity value) {
                stmt.bindLong(1, value.mId);
            }
        };
    }

    @Override
    public void saveCareers(final LinkedList<CareerAndOpportunity> careersList) {
        // Wrapping the batch in a transaction makes the inserts commit together; if insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls every row back.
        __db.beginTransaction();
        try {
            // Each list element is inserted in turn, and elements whose key already exists are
            // skipped, so an empty list commits an empty transaction.
            __insertionAdapterOfCareerAndOpportunity.insert(careersList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<CareerAndOpportunity>> loadCareers() {
        // No WHERE or ORDER BY, so every row is returned in whatever order SQLite yields.
        final String _sql = "select * from CAREER_AND_OPPORTUNITY_TABLE";
        // Takes a pooled query with zero bind arguments; it is reused on every recompute and
        // returned to the pool in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // compute reruns each time invalidate() marks the data stale, and getLiveData exposes the
        // results to observers.
        return new android.arch.lifecycle.ComputableLiveData<List<CareerAndOpportunity>>() {
            private android.arch.persistence.room.InvalidationTracker.Observer observer;

            @Override
            protected List<CareerAndOpportunity> compute() {
                // The observer is registered once, on the first compute; the tracker holds it
                // weakly, and this field is its strong reference.
                if (observer == null) {
                    observer = new android.arch.persistence.room.InvalidationTracker.Observer("CAREER_AND_OPPORTUNITY_TABLE") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Any change to CAREER_AND_OPPORTUNITY_TABLE, such as a saveCareers
                            // call, marks the data stale so the query runs again.
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(observer);
                }
                // The cursor is closed in the finally block even if a column lookup or row read
                // throws.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up by name once per query; getColumnIndexOrThrow
                    // fails if the table lacks any expected column.
                    final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("mId");
                    final int _cursorIndexOfDeadLine = _cursor.getColumnIndexOrThrow("deadLine");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    final int _cursorIndexOfOid = _cursor.getColumnIndexOrThrow("oid");
                    final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
                    final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
                    final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
                    final int _cursorIndexOfOrganId = _cursor.getColumnIndexOrThrow("organId");
                    final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
                    final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
                    final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
                    final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
                    // The list is sized to the row count up front; an empty table yields an empty
                    // list, not null.
                    final List<CareerAndOpportunity> _result = new ArrayList<CareerAndOpportunity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Embedded objects stay null when all of their columns are null
                        final Opportunity _tmpOpportunity;
                        // If even one of the five columns has a value, an Opportunity is built, so
                        // a row with only name set still gets an Opportunity.
                        if (_cursor.isNull(_cursorIndexOfOid) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpOpportunity = null;
                        } else {
                            _tmpOpportunity = new Opportunity();
                            _tmpOpportunity.oid = _cursor.getInt(_cursorIndexOfOid);
                            _tmpOpportunity.userId = _cursor.getInt(_cursorIndexOfUserId);
                            _tmpOpportunity.name = _cursor.getString(_cursorIndexOfName);
                            _tmpOpportunity.createdAt = _cursor.getString(_cursorIndexOfCreatedAt);
                            _tmpOpportunity.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
                        }
                        final User _tmpUser;
                        // Checks all six user columns the same way, so a User is dropped only when
                        // every one of them is NULL.
                        if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfOrganId) && _cursor.isNull(_cursorIndexOfMobile) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpUser = null;
                        } else {
                            _tmpUser = new User();
                            _tmpUser.uid = _cursor.getInt(_cursorIndexOfUid);
                            _tmpUser.organId = _cursor.getInt(_cursorIndexOfOrganId);
                            _tmpUser.mobile = _cursor.getString(_cursorIndexOfMobile);
                            _tmpUser.firstName = _cursor.getString(_cursorIndexOfFirstName);
                            _tmpUser.lastName = _cursor.getString(_cursorIndexOfLastName);
                            _tmpUser.email = _cursor.getString(_cursorIndexOfEmail);
                        }
                        final CareerAndOpportunity _item = new CareerAndOpportunity();
                        _item.mId = _cursor.getInt(_cursorIndexOfMId);
                        _item.deadLine = _cursor.getLong(_cursorIndexOfDeadLine);
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _item.title = _cursor.getString(_cursorIndexOfTitle);
                        _item.description = _cursor.getString(_cursorIndexOfDescription);
                        // Either embedded object may be null here when its columns were all NULL,
                        // so readers of opportunity or user must check for null.
                        _item.opportunity = _tmpOpportunity;
                        _item.user = _tmpUser;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query to RoomSQLiteQuery's pool once this LiveData source is
                // garbage-collected.
                _statement.release();
            }
        }.getLiveData();
    }
}
