/*
 * Wraps calls on the platform inspector PropertyMapper. Each call registers one view attribute
 * under a fixed property name and returns the int id the mapper assigns, which a caller keeps to
 * report that property's value later. The call kind sets how the value is reported: mapBoolean for
 * showText and splitTrack, mapInt for widths, paddings, margins and insets, and mapObject for the
 * rest. Most methods take the attribute id from the caller; textOff, textOn and thumb use fixed
 * android.R.attr ids. edgeToEdge stands apart and returns a new empty WindowInsets.Builder.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.inspector.PropertyMapper;

public abstract class ViewPropertyMappers {
    /**
     * Nothing is set on the builder, so the caller adds any insets before build().
     */
    public static WindowInsets.Builder edgeToEdge() {
        return new WindowInsets.Builder();
    }

    public static int idOrAttrShowText(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapBoolean("showText", i);
    }

    /**
     * splitTrack is the second and last boolean property here; every other mapping is int or
     * object.
     */
    public static int idOrAttrSplitTrack(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapBoolean("splitTrack", i);
    }

    public static int idOrAttrSwitchMinWidth(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("switchMinWidth", i);
    }

    public static int idOrAttrSwitchPadding(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("switchPadding", i);
    }

    /**
     * No attribute parameter: the framework textOff id is fixed, so the caller cannot supply a
     * different one.
     */
    public static int idOrAttrTextOff(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("textOff", android.R.attr.textOff);
    }

    public static int idOrAttrThumbTextPadding(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("thumbTextPadding", i);
    }

    public static int idOrAttrTextOn(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("textOn", android.R.attr.textOn);
    }

    public static int idOrAttrThumb(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("thumb", android.R.attr.thumb);
    }

    /**
     * thumbTint and thumbTintMode use mapObject, not mapInt, so their values are reported as
     * objects.
     */
    public static int idOrAttrThumbTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("thumbTint", i);
    }

    public static int idOrAttrThumbTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("thumbTintMode", i);
    }

    /**
     * Title margins and content insets all use mapInt, so each is reported as a plain int.
     */
    public static int idOrAttrTitleMarginEnd(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("titleMarginEnd", i);
    }

    public static int idOrAttrTitleMarginStart(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("titleMarginStart", i);
    }

    public static int idOrAttrTitleMarginTop(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("titleMarginTop", i);
    }

    public static int idOrAttrCollapseIcon(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("collapseIcon", i);
    }

    public static int idOrAttrContentInsetEnd(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("contentInsetEnd", i);
    }

    public static int idOrAttrContentInsetEndWithActions(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("contentInsetEndWithActions", i);
    }

    public static int idOrAttrContentInsetLeft(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("contentInsetLeft", i);
    }

    public static int idOrAttrContentInsetRight(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("contentInsetRight", i);
    }

    public static int idOrAttrContentInsetStart(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("contentInsetStart", i);
    }

    public static int idOrAttrContentInsetStartWithNavigation(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("contentInsetStartWithNavigation", i);
    }

    public static int idOrAttrLogo(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("logo", i);
    }

    public static int idOrAttrLogoDescription(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("logoDescription", i);
    }

    public static int idOrAttrTrack(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("track", i);
    }

    /**
     * trackTint and trackTintMode mirror the thumb tint pair and also map as objects.
     */
    public static int idOrAttrTrackTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("trackTint", i);
    }

    public static int idOrAttrTrackTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("trackTintMode", i);
    }
}
