package app.com.boxit4me.items.UserBO

/**
 * The "PersonMailingAddress" compound address of UserDetails; none of its fields are read.
 */
class PersonMailingAddress
