package unnamed;

/**
 * Loads content one item at a time; MessageHandler asks it for the next item.
 */
abstract class ContentLoader
{
  abstract void loadNext();
}
