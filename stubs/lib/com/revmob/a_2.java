// Stand-in for the ad SDK (outside code, an ad service): the ad that com.revmob.web.p holds.
// A plain stand-in; it shows no ads.
package com.revmob;

public class a_2 {
}
