package jp.quatenex.line.android.model;

/**
 * A rich message action parameter; toString gives its JSON name.
 */
public interface ParamKey
{
}
