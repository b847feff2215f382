package app.util

// Two values carried together; other names callers use for Pair.
typealias PaletteSetPair<A, B> = Pair<A, B>
typealias ValuePair<A, B> = Pair<A, B>
