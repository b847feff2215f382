/*
 * Stands in for librealm-dos.so, Realm's native core, which MainApplication loads before anything
 * else (System.loadLibrary("realm-dos")). The storage here runs on Android's SQLite
 * (com.fenmevik.firestart.storage.Realm), so the library has nothing to do: it only has to load.
 * pom.xml builds it into target/native with the C compiler, and the tests' JVM finds it there.
 */
int realm_dos_stand_in;
