/*
 * Builds and toggles the activity's toolbar (the view with id toolbar) from any view that can post
 * to the UI thread. The public methods queue their work with parentView.post, so nothing happens
 * when parentView is null, the change lands after UI work already queued, and any exception inside
 * is swallowed, such as a context that is not an AppCompatActivity. refresh clears the toolbar,
 * picks a navigation icon and listener through getNavIcon, adds a styled title, applies the Theme
 * colours and then adds each menu item as a text or image view sized from ToolbarContentHeight.
 * Because refresh and hideToolbar remove all child views, each refresh replaces what an earlier
 * call added, while hideToolbarRetainViews and showToolbar only change visibility.
 */
package app.com.boxit4me.utils.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.activities.TabActivity;
import app.com.boxit4me.utils.ColorOp;
import app.com.boxit4me.utils.PixelsOp;
import app.com.boxit4me.utils.customviews.CustomTextView;

import java.util.Locale;

/**
 * Helpers for showing, hiding and filling the activity toolbar with a title,
 * a navigation icon and custom menu items.
 */
public class ToolbarOp {
    
    /**
     * Base size, passed through PixelsOp.convertToDensity, for items added to the toolbar. String
     * items use it for their height and minimum width, and image items use it for both sides.
     * Search items use 8 less, so 37 before conversion. The field is public and not final, so a
     * change affects only items added after it.
     */
    public static int ToolbarContentHeight = 45;
    
    /**
     * Selects the colour scheme in refresh. Dark gives a colorPrimaryDark background with white
     * text and hides v_for_light_theme. Light gives a white background with black, all-caps title
     * text and shows that view.
     */
    public enum Theme {
        Dark, Light
    }
    
    /**
     * Clears and hides the toolbar. The posted block runs later on the view's thread. A null
     * toolbar (id not found) or a wrong context type throws inside the try and is silently
     * ignored.
     */
    public static void hideToolbar (final View parentView, final Context context) {
        if (parentView != null)
            parentView.post (new Runnable () {
                @Override
                public void run () {
                    try {
                        final AppCompatActivity activity = (AppCompatActivity) context;
                        Toolbar toolbar = activity.findViewById (R.id.toolbar);
                        activity.setSupportActionBar (toolbar);
                        toolbar.removeAllViews ();
                        toolbar.setVisibility (View.GONE);
                    } catch (Exception e) {
                         
                    }
                }
            });
    }
    
    /**
     * Hides the toolbar but keeps its title, icon and menu views, so a later showToolbar brings
     * back the same content without a refresh.
     */
    public static void hideToolbarRetainViews (final View parentView, final Context context) {
        if (parentView != null)
            parentView.post (new Runnable () {
                @Override
                public void run () {
                    try {
                        final AppCompatActivity activity = (AppCompatActivity) context;
                        Toolbar toolbar = activity.findViewById (R.id.toolbar);
                        toolbar.setVisibility (View.GONE);
                    } catch (Exception e) {
                         
                    }
                }
            });
    }
    
    /**
     * Only makes the toolbar visible again and does not rebuild it. After hideToolbar the toolbar
     * comes back empty, because that method removed its children.
     */
    public static void showToolbar (final View parentView, final Context context) {
        if (parentView != null) {
            parentView.post (new Runnable () {
                @Override
                public void run () {
                    try {
                        final AppCompatActivity activity = (AppCompatActivity) context;
                        Toolbar toolbar = activity.findViewById (R.id.toolbar);
                        toolbar.setVisibility (View.VISIBLE);
                    } catch (Exception e) {
                         
                    }
                }
            });
        }
    }
    
    /**
     * leftIconResources of 0 means getNavIcon chooses a default icon. A non-zero value is used as
     * the icon, and navListener, if non-null, replaces the default click handling.
     * setBackButtonFlag swaps only the icon afterwards, keeping whatever listener getNavIcon set.
     */
    public static void refresh (View parentView, final Context context, final String Title, final String SubTitle, final Theme theme, final int leftIconResources, final View.OnClickListener navListener, final boolean setBackButtonFlag,
                                final MenuItem... menuItems) {
        if (parentView != null)
            parentView.post (new Runnable () {
                @Override
                public void run () {
                    try {
                        final AppCompatActivity activity = (AppCompatActivity) context;
                        View v_for_light_theme = activity.findViewById (R.id.v_for_light_theme);
                        Toolbar toolbar = activity.findViewById (R.id.toolbar);
                        // The title view reserves x50dp of end padding and ellipsizes at the end,
                        // so a long title is cut off before the area on the right side of the
                        // toolbar.
                        TextView textView = new TextView(context);
                        textView.setSingleLine (true);
                        textView.setPaddingRelative (0, 0, (int) context.getResources ().getDimension (R.dimen.x50dp), 0);
                        textView.setEllipsize (TextUtils.TruncateAt.END);
                        // removeAllViews drops the title and menu items of any earlier refresh.
                        // Without it, each call would stack another title and another set of items
                        // onto the toolbar.
                        activity.setSupportActionBar (toolbar);
                        toolbar.removeAllViews ();
                        toolbar.setVisibility (View.VISIBLE);
                        // The navigation icon is set before the back-button override so that
                        // setBackButtonFlag can replace the icon chosen here while keeping its
                        // click listener.
                        getNavIcon (activity, toolbar, leftIconResources, navListener);
                        if (setBackButtonFlag) {
                            toolbar.setNavigationIcon (R.drawable.backbtn);
                        }
                        textView.setTextSize (TypedValue.COMPLEX_UNIT_SP, 20);
                        textView.setSingleLine (true);
                        // The font is loaded from assets on every refresh. If loading fails, the
                        // exception reaches the outer catch, leaving a cleared, visible toolbar
                        // with only its navigation icon.
                        textView.setTypeface (Typeface.createFromAsset (context.getAssets (), "fonts/Raleway-Regular.ttf"));
                        textView.setText (Title);
                        textView.setTextColor (ColorOp.getColor (context, R.color.white));
                        toolbar.addView (textView);
                        
                        // Any theme other than Dark, including null, takes the Light branch, and
                        // only that branch makes the title all caps.
                        if (theme == Theme.Dark) {
                            v_for_light_theme.setVisibility (View.GONE);
                            textView.setTextColor (ColorOp.getColor (context, R.color.white));
                            toolbar.setBackgroundResource (R.color.colorPrimaryDark);
                        } else {
                            v_for_light_theme.setVisibility (View.VISIBLE);
                            toolbar.setBackgroundResource (R.color.white);
                            textView.setTextColor (ColorOp.getColor (context, R.color.black));
                            textView.setAllCaps (true);
                        }
                        
                        // Items are added from last to first, so for arguments A, B, C the toolbar
                        // receives C, then B, then A. With no items, nothing is added after the
                        // title.
                        if (menuItems.length > 0) {
                            for (int i = menuItems.length - 1; i >= 0; i--) {
                                MenuItem menuItem = menuItems[i];
                                // Items of any other MenuItem type are skipped in this loop.
                                if (menuItem instanceof MenuItemImgOrStr) {
                                    MenuItemImgOrStr menuItemImgOrStr = (MenuItemImgOrStr) menuItem;
                                    /*
                                     * If title text is provided for menu item, then it will be
                                     * added as {@link TextView} irrespective of its m_ResourceId.
                                     */
                                    if (menuItemImgOrStr.getTitle() != null) {
                                        // When the item also has a resource id other than -1,
                                        // addMenuItemString shows that string resource instead of
                                        // the title text.
                                        addMenuItemString (activity, toolbar, menuItemImgOrStr, theme);
                                    }
                                    /*
                                     * If title text is not given, and its resource id is of type
                                     * {@link ResourceType.Drawable} then it will be added as
                                     * {@link ImageView}. Otherwise,nothing will be added.
                                     */
                                    else if (isResTypeDrawable (context, menuItemImgOrStr.getResourceId())) {
                                        // isResTypeDrawable returns false for -1, so an item with
                                        // neither a title nor a drawable id adds no view.
                                        addMenuItemImage (activity, toolbar, menuItemImgOrStr);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                         
                    }
                }
            });
    }
    
    
    /**
     * Same as the full refresh with setBackButtonFlag false, so the icon comes only from
     * getNavIcon.
     */
    public static void refresh (View parentView, final Context context, final String Title, final String SubTitle, final Theme theme, final int leftIconResources, final View.OnClickListener navListener,
                                final MenuItem... menuItems) {
        refresh (parentView, context, Title, SubTitle, theme, leftIconResources, navListener, false, menuItems);
    }
    
    /*
     * The Task begins here.
     * STEP 1) Take a Custom MenuItem
     * STEP 2) Inflate View for Custom MenuItem
     * STEP 3) Initialize Layout and add Controls
     * STEP 4) ADD Components to Custom MenuItem
     * STEP 5) If SearchText Work after TextChangeListener
     * STEP 6) Add the MenuItem to Toolbar
     *
     */

    private static void addMenuItemSearch (AppCompatActivity activity, Toolbar toolbar, MenuItemSearch menuItemSearch, Theme theme) {
        // Adds a search field that spans the toolbar width from the start edge, 8 units lower than
        // ToolbarContentHeight. With a TextWatcher it is an editable box. Without one, it acts as
        // a button calling the item's edit-text click listener.
        LayoutInflater inflater = activity.getLayoutInflater ();
        
        // Inflating with a null root drops the layout params of the layout's root, which is why
        // explicit Toolbar.LayoutParams are passed to addView below.
        View view = inflater.inflate (R.layout.menuitem_search, null);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams (Toolbar.LayoutParams.MATCH_PARENT, PixelsOp.convertToDensity (activity, ToolbarContentHeight - 8));
        layoutParams.gravity = Gravity.START;
        
        EditText editText = view.findViewById (R.id.et_search);
        editText.setHint (menuItemSearch.getHint ());

        Log.i("", "addMenuItemSearch: "+menuItemSearch.getText());
        
        if(menuItemSearch.getText ()!= null){
            editText.setText (menuItemSearch.getText ());
        }
        
        if (menuItemSearch.getTextWatcher () != null) {
            editText.addTextChangedListener (menuItemSearch.getTextWatcher ());
        } else {
            // Without focus the field cannot be typed into, so a tap only triggers the click
            // listener.
            editText.setFocusable (false);
            editText.setOnClickListener (menuItemSearch.getOnETClickListener ());
        }
        
        
        // -1 means no icon. Otherwise the drawable is drawn at the left of the text with 10 pixels
        // of padding.
        if (menuItemSearch.getResourceId () != -1) {
            editText.setCompoundDrawablesWithIntrinsicBounds (menuItemSearch.getResourceId (), 0, 0, 0);
            editText.setCompoundDrawablePadding (10);
        }
        
        ImageButton imageButton = view.findViewById (R.id.ib_target);
        
        // The target button is hidden when no listener is given, so it never appears as an
        // unresponsive control.
        if (menuItemSearch.getOnIBClickListener () != null) {
            imageButton.setOnClickListener (menuItemSearch.getOnIBClickListener ());
        } else {
            imageButton.setVisibility (View.GONE);
        }
        
        toolbar.addView (view , layoutParams);
        
    }
    
    /**
     * Adds a single-line title with a CustomTextView and applies the theme colours. It does not
     * clear the toolbar first, so it appends to existing views, and both themes hide
     * v_for_light_theme, unlike refresh.
     */
    private static void addTitle (AppCompatActivity activity, View v_for_light_theme, Toolbar toolbar, Context context, String title, Theme theme) {
        
        CustomTextView tv = new CustomTextView (context);

        tv.setSingleLine (true);
        tv.setEllipsize (TextUtils.TruncateAt.END);

        toolbar.addView (tv);
        toolbar.setVisibility (View.VISIBLE);

        tv.setTextSize (TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setSingleLine (true);
        tv.setText (title);

        if (theme == Theme.Dark) {
            v_for_light_theme.setVisibility (View.GONE);
            tv.setTextColor (ColorOp.getColor (context, R.color.white));
            toolbar.setBackgroundResource (R.color.colorPrimaryDark);
        } else {
            v_for_light_theme.setVisibility (View.GONE);
            toolbar.setBackgroundResource (R.color.white);
            tv.setTextColor (ColorOp.getColor (context, R.color.black));
        }
    }
    
    /*
     * The Task begins here.
     * STEP 1) Inflate View for Custom MenuItem
     * STEP 2) Initialize Layout and add Controls
     * STEP 3) ADD Components to Custom MenuItem
     * STEP 4) Add the MenuItem to Toolbar
     *
     */
    private static void addMenuItemString (AppCompatActivity activity, Toolbar toolbar, MenuItemImgOrStr menuItemImgOrStr, Theme theme) {
        // Builds a text item anchored to the end edge: width wraps the text, height is
        // ToolbarContentHeight converted, and a minimum width of the same size keeps short labels,
        // one or two characters, as wide as an image item.
        LayoutInflater inflater = activity.getLayoutInflater ();
        TextView textView = (TextView) inflater.inflate (R.layout.menuitem_string, null);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams (Toolbar.LayoutParams.WRAP_CONTENT, PixelsOp.convertToDensity (activity, ToolbarContentHeight));
        layoutParams.gravity = Gravity.END;
        textView.setMinWidth (PixelsOp.convertToDensity (activity, ToolbarContentHeight));
        
        // A resource id other than -1 takes priority over the title and is read as a string
        // resource. A lookup failure aborts refresh's loop through its catch, so later items are
        // not added.
        if (menuItemImgOrStr.getResourceId () == -1) {
            textView.setText (menuItemImgOrStr.getTitle ());
        } else {
            textView.setText (activity.getResources ().getString (menuItemImgOrStr.getResourceId ()));
        }
        
        if (theme == Theme.Dark) {
            textView.setTextColor (ColorOp.getColor (activity, R.color.white));
        } else {
            textView.setTextColor (ColorOp.getColor (activity, R.color.black));
        }
        
        textView.setOnClickListener (menuItemImgOrStr.getOnClickListener ());
        toolbar.addView (textView , layoutParams);
    }
    
    /*
     * This check helps to derive the resource type of resource id.
     */
    private static boolean isResTypeString (Context context, int resourceID) {
        // Compares the lower-cased resource type name with "string". getResourceTypeName throws
        // for an id that does not exist, such as -1.
        return context.getResources ().getResourceTypeName (resourceID).toLowerCase (Locale.getDefault ()).equals ("string");
    }
    
    /*
     * STEP 1) Inflate View for Custom MenuItem
     * STEP 2) Initialize Layout and add Controls
     * STEP 3) ADD Components to Custom MenuItem
     * STEP 4) Add the MenuItem to Toolbar
     *
     */
    private static void addMenuItemImage (AppCompatActivity activity, Toolbar toolbar, MenuItemImgOrStr menuItemImgOrStr) {
        // Builds an image item of ToolbarContentHeight by ToolbarContentHeight, converted,
        // anchored to the end edge, showing the item's resource and calling its click listener.
        LayoutInflater inflater = activity.getLayoutInflater ();
        ImageView imageView = (ImageView) inflater.inflate (R.layout.menuitem_image, null);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams (PixelsOp.convertToDensity (activity, ToolbarContentHeight),
                                                                      PixelsOp.convertToDensity (activity, ToolbarContentHeight));

        layoutParams.gravity = Gravity.END;
        imageView.setImageResource (menuItemImgOrStr.getResourceId ());
        imageView.setOnClickListener (menuItemImgOrStr.getOnClickListener ());
        toolbar.addView (imageView , layoutParams);
    }
    
    /*
     * This check helps to derive the resource type of resource id.
     */
    private static boolean isResTypeDrawable (Context context, int resourceID) {
        // -1 is rejected first because getResourceTypeName throws for unknown ids. Any other
        // invalid id still throws, and refresh's catch stops the remaining items.
        if (resourceID != -1) {
            return context.getResources ().getResourceTypeName (resourceID).toLowerCase (Locale.getDefault ()).equals ("drawable");
        }
        return false;
    }
    
    /*
     * Sets the left navigation icon and its click listener on the toolbar,
     * depending on the activity type and the fragment back stack.
     */
    private static void getNavIcon (final AppCompatActivity activity, Toolbar toolbar, int leftIconResource, View.OnClickListener navListener) {
        // The fragment back-stack depth decides between a root icon and back behaviour. For
        // example, a DrawerActivity with leftIconResource 0, two entries and no navListener gets
        // backbtn, and a tap calls goBackFragment(1). Activities that are neither a DrawerActivity
        // nor a TabActivity get no icon or listener from this method.
        FragmentManager fragmentManager = activity.getSupportFragmentManager ();
        int count = fragmentManager.getBackStackEntryCount ();
        
        if (activity instanceof DrawerActivity) {
            if (leftIconResource == 0) {
                if (count == 0) {
                    // At the root of a DrawerActivity, the drawer icon always opens the left
                    // drawer, and navListener is ignored in this case.
                    toolbar.setNavigationIcon (R.drawable.ic_nav);
                    toolbar.setNavigationOnClickListener (new View.OnClickListener () {
                        @Override
                        public void onClick (View v) {
                            ((DrawerActivity) activity).openLeftDrawer ();
                        }
                    });
                } else {
                    toolbar.setNavigationIcon (R.drawable.backbtn);
                    if(navListener==null){
                        toolbar.setNavigationOnClickListener (new View.OnClickListener () {
                            @Override
                            public void onClick (View view) {
                                ((DrawerActivity) activity).goBackFragment (1);
                            }
                        });
                    }else {
                        toolbar.setNavigationOnClickListener (navListener);
                    }
                }
                
            } else {
                toolbar.setNavigationIcon (leftIconResource);
                // Without braces, the first else pairs with the count test and the second else
                // with the navListener test, so a given navListener always wins over the defaults.
                if(navListener == null)
                    if (count == 0) {
                        toolbar.setNavigationOnClickListener (new View.OnClickListener () {
                            @Override
                            public void onClick (View view) {
                                activity.onBackPressed ();
                            }
                        });
                    } else {
                        toolbar.setNavigationOnClickListener (new View.OnClickListener () {
                            @Override
                            public void onClick (View view) {
                                ((DrawerActivity) activity).goBackFragment (1);
                            }
                        });
                    }
                else{
                    toolbar.setNavigationOnClickListener (navListener);
                }
            }
        } else if (activity instanceof TabActivity) {
            if (leftIconResource == 0) {
                
                if (count == 0) {
                    // At the root of a TabActivity with no custom icon, the navigation icon is
                    // removed and no listener is set.
                    toolbar.setNavigationIcon (null);
                } else {
                    toolbar.setNavigationIcon (R.drawable.backbtn);
                    if(navListener==null){
                        toolbar.setNavigationOnClickListener (new View.OnClickListener () {
                            @Override
                            public void onClick (View view) {
                                ((TabActivity) activity).goBackFragment (1);
                            }
                        });
                    }else {
                        toolbar.setNavigationOnClickListener (navListener);
                    }
                }
            } else {
                
                toolbar.setNavigationIcon (leftIconResource);
                
                // The braces-free nesting works as above: count only matters when navListener is
                // null, and the final else installs navListener.
                if(navListener == null)
                    if (count == 0) {
                    toolbar.setNavigationOnClickListener (new View.OnClickListener () {
                        @Override
                        public void onClick (View view) {
                            activity.onBackPressed ();
                        }
                    });
                } else {
                    toolbar.setNavigationOnClickListener (new View.OnClickListener () {
                        @Override
                        public void onClick (View view) {
                            ((TabActivity) activity).goBackFragment (1);
                        }
                    });
                }
                else{
                    
                    toolbar.setNavigationOnClickListener (navListener);
                }
            }
        }
    }
}
