package com.fenmevik.firestart.storage

/** The facade's former name, still imported by some callers. */
typealias Storage = RealmStorage
