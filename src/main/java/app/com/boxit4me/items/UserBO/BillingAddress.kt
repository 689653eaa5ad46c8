package app.com.boxit4me.items.UserBO

/**
 * The "BillingAddress" compound address of UserDetails; none of its fields are read.
 */
class BillingAddress
