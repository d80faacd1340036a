/*
 * Named integer codes, each with a different value, so a caller can tell which request a returned
 * result belongs to.
 */
package at.spiegel1.schreibblock_bauernschnapser;

public class Const
{
    public final static int GET_USERTEAM_REQUEST = 11;
    public final static int GET_SETTING_REQUEST = 12;
    public final static int GET_USERFOTO_REQUEST = 15;
    public final static int GET_USERFOTO_CROPPED = 16;
    public final static int GET_USERLIST_REQUEST = 20;
    public final static int GET_SPIELELIST_REQUEST = 25;
}
