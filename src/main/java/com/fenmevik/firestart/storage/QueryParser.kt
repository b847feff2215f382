/*
 * Parses a query by recursive descent into an Expr tree that Realm.Query tests against each stored
 * row. tokenize splits the text once, at construction. parseOr, parseAnd, parseNot and
 * parseComparison then share pos and consume tokens in that order of precedence, so NOT binds
 * tightest and OR loosest. Each comparison becomes a closure that reads its value through valueOf
 * and checks it with equal or compare. pos is never reset, so parse works once per instance.
 */
package com.fenmevik.firestart.storage

import org.json.JSONArray
import org.json.JSONObject

/**
 * Parses the query text the app writes and tests stored rows against it: comparisons
 * (==, !=, <, >, <=, >=, IN {..}) on fields, link paths (product.uuid), `@count` of lists,
 * `@links.@count` (links pointing at the row), joined by and/or (&&, ||), NOT and parentheses.
 */
class QueryParser(private val text: String) {

    /**
     * Tested once per row; the realm is passed so that link paths can load target rows and count
     * incoming links.
     */
    interface Expr {
        fun matches(realm: Realm, row: Realm.Row): Boolean
    }

    /** `uuid == "x"`: the store looks the row up by its uuid instead of reading every row. */
    class UuidEquals(val uuid: String) : Expr {
        override fun matches(realm: Realm, row: Realm.Row) = row.uuid == uuid
    }

    private val tokens = tokenize(text)
    private var pos = 0

    fun parse(): Expr {
        val expr = parseOr()
        if (pos < tokens.size) throw IllegalArgumentException("Unexpected '${tokens[pos].text}' in query: $text")
        return expr
    }

    /**
     * literal holds the parsed value (Boolean, Long, Double, String or null); isLiteral is set for
     * quoted strings, numbers, true, false and null.
     */
    private class Token(val text: String, val literal: Any?, val isLiteral: Boolean)

    /**
     * Literal tokens read as null here, so a quoted "and" is never taken for a keyword.
     */
    private fun peek(): String? = tokens.getOrNull(pos)?.takeIf { !it.isLiteral }?.text

    private fun next(): Token = tokens.getOrNull(pos++) ?: throw IllegalArgumentException("Query ends early: $text")

    private fun parseOr(): Expr {
        var left = parseAnd()
        while (peek()?.lowercase() == "or" || peek() == "||") {
            pos++
            val l = left
            val r = parseAnd()
            left = object : Expr {
                override fun matches(realm: Realm, row: Realm.Row) = l.matches(realm, row) || r.matches(realm, row)
            }
        }
        return left
    }

    private fun parseAnd(): Expr {
        var left = parseNot()
        while (peek()?.lowercase() == "and" || peek() == "&&") {
            pos++
            val l = left
            val r = parseNot()
            left = object : Expr {
                override fun matches(realm: Realm, row: Realm.Row) = l.matches(realm, row) && r.matches(realm, row)
            }
        }
        return left
    }

    private fun parseNot(): Expr {
        if (peek()?.lowercase() == "not" || peek() == "!") {
            pos++
            val inner = parseNot()
            return object : Expr {
                override fun matches(realm: Realm, row: Realm.Row) = !inner.matches(realm, row)
            }
        }
        if (peek() == "(") {
            pos++
            val inner = parseOr()
            if (next().text != ")") throw IllegalArgumentException("Missing ')' in query: $text")
            return inner
        }
        return parseComparison()
    }

    private fun parseComparison(): Expr {
        // The first token is the field path split on dots, e.g. product.uuid gives [product,
        // uuid].
        val path = next().text.split(".")
        val op = next().text.uppercase()
        if (op == "IN") {
            if (next().text != "{") throw IllegalArgumentException("Missing '{' in query: $text")
            val values = ArrayList<Any?>()
            // Values may be separated by commas or not; if the closing brace never comes, next()
            // throws at the end of the text.
            while (peek() != "}") {
                values.add(next().literal)
                if (peek() == ",") pos++
            }
            pos++
            return object : Expr {
                override fun matches(realm: Realm, row: Realm.Row): Boolean {
                    val value = valueOf(realm, row, path)
                    return values.any { equal(value, it) }
                }
            }
        }
        // A bare word that is no number or keyword becomes a String, so name == foo compares with
        // "foo".
        val expected = next().literal
        // A lone uuid equality with a String value becomes UuidEquals; when that is the whole
        // filter, findAll reads just that uuid's rows. A numeric uuid literal stays a normal
        // comparison.
        if (path == listOf("uuid") && (op == "==" || op == "=") && expected is String) return UuidEquals(expected)
        return object : Expr {
            override fun matches(realm: Realm, row: Realm.Row): Boolean {
                val value = valueOf(realm, row, path)
                // The operator is checked only when a row is tested, so an unknown one throws then
                // and not at parse time; an ordering test with a null side is false.
                return when (op) {
                    "==", "=" -> equal(value, expected)
                    "!=", "<>" -> !equal(value, expected)
                    ">" -> compare(value, expected)?.let { it > 0 } ?: false
                    "<" -> compare(value, expected)?.let { it < 0 } ?: false
                    ">=" -> compare(value, expected)?.let { it >= 0 } ?: false
                    "<=" -> compare(value, expected)?.let { it <= 0 } ?: false
                    else -> throw IllegalArgumentException("Unknown operator $op in query: $text")
                }
            }
        }
    }

    /**
     * Example product.uuid: the row's product field holds key 42, so row 42 is loaded and its uuid
     * returned. A missing field or target row gives null.
     */
    private fun valueOf(realm: Realm, row: Realm.Row, path: List<String>): Any? {
        if (path.size == 2 && path[0] == "@links" && path[1] == "@count") {
            return realm.incomingLinks(row.key)
        }
        var current: Realm.Row = row
        for ((i, name) in path.withIndex()) {
            val value: Any? = if (name == "uuid") current.uuid else current.data.opt(name)?.takeIf { it != JSONObject.NULL }
            val rest = path.size - i - 1
            if (rest == 0) return value
            if (path[i + 1] == "@count") {
                return when (value) {
                    is JSONArray -> value.length()
                    is String -> value.length
                    // A missing list counts as 0, and any other single value counts as 1.
                    null -> 0
                    else -> 1
                }
            }
            // A link: follow it to the target row
            val key = (value as? Number)?.toLong() ?: return null
            current = realm.row(key) ?: return null
        }
        return null
    }

    /**
     * Numbers compare as doubles, so 1 equals 1.0; everything else falls back to text, so a stored
     * 5 equals a quoted "5".
     */
    private fun equal(value: Any?, expected: Any?): Boolean {
        if (expected == null) return value == null
        if (value == null) return false
        if (expected is Boolean) return value == expected || value.toString() == expected.toString()
        if (expected is Number && value is Number) return value.toDouble() == expected.toDouble()
        return value.toString() == expected.toString()
    }

    /**
     * Values that are not both numbers compare as text, so "10" sorts before "9".
     */
    private fun compare(value: Any?, expected: Any?): Int? {
        if (value is Number && expected is Number) return value.toDouble().compareTo(expected.toDouble())
        if (value == null || expected == null) return null
        return value.toString().compareTo(expected.toString())
    }

    private fun tokenize(text: String): List<Token> {
        val result = ArrayList<Token>()
        var i = 0
        while (i < text.length) {
            val c = text[i]
            when {
                c.isWhitespace() -> i++
                c == '"' || c == '\'' -> {
                    val sb = StringBuilder()
                    i++
                    while (i < text.length && text[i] != c) {
                        // A backslash takes the next character as it is; an unclosed quote runs to
                        // the end of the text.
                        if (text[i] == '\\' && i + 1 < text.length) i++
                        sb.append(text[i])
                        i++
                    }
                    i++
                    result.add(Token(sb.toString(), sb.toString(), true))
                }
                c in "(){}," -> {
                    result.add(Token(c.toString(), null, false))
                    i++
                }
                c in "=!<>&|" -> {
                    val two = text.substring(i, minOf(i + 2, text.length))
                    // Two-character operators win over one: <= is one token, while a lone = or !
                    // is kept and is later read as equality or NOT.
                    val op = if (two in setOf("==", "!=", "<=", ">=", "&&", "||", "<>")) two else c.toString()
                    result.add(Token(op, null, false))
                    i += op.length
                }
                else -> {
                    val start = i
                    while (i < text.length && !text[i].isWhitespace() && text[i] !in "(){},=!<>&|\"'") i++
                    val word = text.substring(start, i)
                    val literal: Any? = when {
                        word.equals("true", true) -> true
                        word.equals("false", true) -> false
                        word.equals("null", true) || word.equals("nil", true) -> null
                        else -> word.toLongOrNull() ?: word.toDoubleOrNull() ?: word
                    }
                    result.add(Token(word, literal, word.equals("true", true) || word.equals("false", true) ||
                        word.equals("null", true) || word.toDoubleOrNull() != null))
                }
            }
        }
        return result
    }
}
