package app.com.boxit4me.items.UserBO

/**
 * The "ShippingAddress" compound address of UserDetails; none of its fields are read.
 */
class ShippingAddress
