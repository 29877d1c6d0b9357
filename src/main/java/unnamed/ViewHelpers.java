/*
 * Static wrappers for WindowInsets.Builder setters, View transition visibility and an inspector
 * PropertyMapper that registers toolbar properties. Each map method passes a fixed property name
 * with the given attribute id and returns the property id that the mapper assigns. The caller
 * keeps that id to write the property's value later.
 */
package unnamed;

import android.graphics.Insets;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.inspector.PropertyMapper;

public abstract class ViewHelpers {
    public static void setTappableInsets(WindowInsets.Builder builder, Insets inset) {
        builder.setTappableElementInsets(inset);
    }

    /**
     * The int argument is the attribute resource id, not the subtitle itself, and the return value
     * is the new property id.
     */
    public static int mapSubtitle(PropertyMapper propertyMapper, int subtitle) {
        return propertyMapper.mapObject("subtitle", subtitle);
    }

    public static int mapTitle(PropertyMapper propertyMapper, int title) {
        return propertyMapper.mapObject("title", title);
    }

    public static int mapTitleMarginBottom(PropertyMapper propertyMapper, int titleMarginBottom) {
        // Uses mapInt, so this property is typed as an int, unlike the object-typed mappings
        // around it.
        return propertyMapper.mapInt("titleMarginBottom", titleMarginBottom);
    }

    public static int mapCollapseContentDescription(PropertyMapper propertyMapper, int collapseContentDescription) {
        return propertyMapper.mapObject("collapseContentDescription", collapseContentDescription);
    }

    public static WindowInsets.Builder newBuilderFrom(WindowInsets insets) {
        // Starts a builder preset with every value of the given insets, so only the setters called
        // afterward change anything.
        return new WindowInsets.Builder(insets);
    }

    public static void applyTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets inset) {
        builder.setSystemWindowInsets(inset);
    }

    public static void applyDisplayCutout(WindowInsets.Builder builder, DisplayCutout displayCutout) {
        builder.setDisplayCutout(displayCutout);
    }

    public static int mapMenu(PropertyMapper propertyMapper, int menu) {
        return propertyMapper.mapObject("menu", menu);
    }

    public static void applyStableInsets(WindowInsets.Builder builder, Insets inset) {
        builder.setStableInsets(inset);
    }

    public static int mapNavigationContentDescription(PropertyMapper propertyMapper, int navigationContentDescription) {
        return propertyMapper.mapObject("navigationContentDescription", navigationContentDescription);
    }

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets inset) {
        builder.setSystemGestureInsets(inset);
    }

    public static int mapNavigationIcon(PropertyMapper propertyMapper, int navigationIcon) {
        return propertyMapper.mapObject("navigationIcon", navigationIcon);
    }

    public static void applyMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets inset) {
        builder.setMandatorySystemGestureInsets(inset);
    }

    public static int mapPopupTheme(PropertyMapper propertyMapper, int popupTheme) {
        // mapResourceId marks the property as a resource reference, here a theme.
        return propertyMapper.mapResourceId("popupTheme", popupTheme);
    }
}
