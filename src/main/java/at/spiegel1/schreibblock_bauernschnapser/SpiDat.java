package at.spiegel1.schreibblock_bauernschnapser;

import android.content.Context;

/**
 * Plain field holder with no constructor; fields start at 0 or null.
 */
public class SpiDat
{
    Context context;
    public String Name;
    public int Nr;
    public int Img;
    public int UIimg;    //Bild am Spielfeld
    public int UItx;     //TextFeld am Spielfeld
}
