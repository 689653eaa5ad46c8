package app.com.boxit4me.items.UserBO

import app.com.boxit4me.items.AttributeBO

/**
 * The Salesforce "attributes" object of UserDetails; the same record shape as AttributeBO.
 */
class Attributes : AttributeBO()
