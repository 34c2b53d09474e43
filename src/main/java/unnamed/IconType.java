/*
 * Decoration styles that DecoratedDrawableFactory passes to IconDecorator.
 */
package unnamed;

public enum IconType {
    APP2APP_ICON_LIST,
    APP2APP_ICON_DETAIL,
    MORETAB_TOPBANNER_ICON
}
