package com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands;

import java.io.Serializable;

/**
 * A social media account of a brand. Serializable because DiscoverBrandsObject holds a list of
 * these.
 */
public class BrandsSocialMedia implements Serializable {
}
