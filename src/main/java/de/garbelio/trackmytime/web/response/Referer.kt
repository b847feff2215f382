package de.garbelio.trackmytime.web.response

/**
 * The referer object of a ShopResponse; no caller reads its fields.
 */
class Referer
