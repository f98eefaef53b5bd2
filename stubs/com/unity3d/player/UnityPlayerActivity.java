// Stand-in for the Unity engine's own activity, which the real engine supplies; it only lets the plug-in build and run.
package com.unity3d.player;

public class UnityPlayerActivity extends android.app.Activity
{
}
