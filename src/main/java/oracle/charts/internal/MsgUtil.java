package oracle.charts.internal;

import java.util.ResourceBundle;

/**
 * Looks up the chart messages in the Messages bundle for the default locale. ResourceBundle falls
 * back to the base Messages table for keys a language lacks.
 */
public final class MsgUtil
{
    public static String getMsg(String key)
    {
        return ResourceBundle.getBundle("oracle.charts.internal.Messages").getString(key);
    }
}
