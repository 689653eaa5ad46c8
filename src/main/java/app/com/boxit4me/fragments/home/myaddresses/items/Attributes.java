package app.com.boxit4me.fragments.home.myaddresses.items;

import app.com.boxit4me.items.AttributeBO;

/**
 * The Salesforce "attributes" object of a warehouse record; the same shape as AttributeBO.
 */
public class Attributes extends AttributeBO {
}
