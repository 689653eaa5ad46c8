package app.com.boxit4me.items.profileBO;

import app.com.boxit4me.items.AttributeBO;

/**
 * The Salesforce "attributes" object of an address record; the same shape as AttributeBO.
 */
public class Attributes extends AttributeBO {
}
