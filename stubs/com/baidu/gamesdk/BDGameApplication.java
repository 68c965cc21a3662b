package com.baidu.gamesdk;

import android.app.Application;

/** Stand-in for Baidu's game SDK: the application class that the game's own one extends. */
public class BDGameApplication extends Application {
}
