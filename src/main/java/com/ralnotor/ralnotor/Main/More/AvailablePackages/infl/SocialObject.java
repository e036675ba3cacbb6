package com.ralnotor.ralnotor.Main.More.AvailablePackages.infl;

import java.io.Serializable;

/**
 * A social media network of a package. Serializable because AvailablePackagesObject holds a list
 * of these.
 */
public class SocialObject implements Serializable {
}
