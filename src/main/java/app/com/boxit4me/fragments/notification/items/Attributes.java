package app.com.boxit4me.fragments.notification.items;

import app.com.boxit4me.items.AttributeBO;

/**
 * The Salesforce "attributes" object of a notification record; the same shape as AttributeBO.
 */
public class Attributes extends AttributeBO {
}
