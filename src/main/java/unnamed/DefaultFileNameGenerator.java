package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/**
 * Names disk-cache files by the hash code of the image URL.
 */
public final class DefaultFileNameGenerator extends HashCodeFileNameGenerator {
}
