// Stand-in for the Unity engine's activity: it lets the plug-in build and run.
package com.unity3d.player;

public class UnityPlayerActivity extends android.app.Activity
{
}
