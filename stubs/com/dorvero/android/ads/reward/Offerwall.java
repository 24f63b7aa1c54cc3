package com.dorvero.android.ads.reward;

/**
 * Stand-in for the ad SDK's offerwall, which the ad server would describe.
 */
public class Offerwall
{
}
