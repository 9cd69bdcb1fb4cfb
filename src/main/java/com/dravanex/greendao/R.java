package com.dravanex.greendao;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f10001c;
        public static final int library_android_database_sqlcipher_author = 0x7f10006a;
        public static final int library_android_database_sqlcipher_authorWebsite = 0x7f10006b;
        public static final int library_android_database_sqlcipher_isOpenSource = 0x7f10006c;
        public static final int library_android_database_sqlcipher_libraryDescription = 0x7f10006d;
        public static final int library_android_database_sqlcipher_libraryName = 0x7f10006e;
        public static final int library_android_database_sqlcipher_libraryVersion = 0x7f10006f;
        public static final int library_android_database_sqlcipher_libraryWebsite = 0x7f100070;
        public static final int library_android_database_sqlcipher_licenseLink = 0x7f100071;
        public static final int library_android_database_sqlcipher_repositoryLink = 0x7f100072;

        private string() {
        }
    }
}
