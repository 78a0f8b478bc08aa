// Stand-in for the Unity Ads SDK's show options; the project passes none.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
