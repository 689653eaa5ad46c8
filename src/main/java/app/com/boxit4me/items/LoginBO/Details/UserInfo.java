package app.com.boxit4me.items.LoginBO.Details;

/**
 * User record held by the shipping preferences screen; none of its fields are read.
 */
public class UserInfo {
}
