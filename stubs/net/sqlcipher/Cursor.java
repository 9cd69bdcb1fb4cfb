package net.sqlcipher;

/**
 * Stand-in for SQLCipher for Android (net.sqlcipher, android-database-sqlcipher). Its native
 * library is built for Android's bionic libc and does not load on the JVM that runs Robolectric
 * (x86 or Arm hosts), so these classes run greenDAO's encrypted database over Android's own
 * SQLite, unencrypted. The cursor type that SQLiteDatabase.rawQuery returns.
 */
public interface Cursor extends android.database.Cursor {
}
