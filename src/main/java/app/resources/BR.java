/*
 * Assigns each bindable property name a fixed int, used when bindings report which property
 * changed. Ids 1 to 60 run without gaps in two alphabetical runs, and one id sits far above them.
 */
package app.resources;

/**
 * Ids of the bindable properties that bindings report as changed; _all, 0, stands for every property.
 */
public final class BR {

  public static final int _all = 0;

  /**
   * The first run, banner through wishlist, takes 1 to 36 in name order.
   */
  public static final int banner = 1;

  public static final int billingAddress = 2;

  public static final int brand = 3;

  public static final int cartItem = 4;

  public static final int category = 5;

  public static final int categoryViewModel = 6;

  public static final int customer = 7;

  public static final int discount = 8;

  public static final int id = 9;

  public static final int image = 10;

  public static final int imageType = 11;

  public static final int inputText = 12;

  public static final int isWishlist = 13;

  public static final int item = 14;

  public static final int label = 15;

  public static final int labelText = 16;

  public static final int listener = 17;

  public static final int loading = 18;

  public static final int maximum = 19;

  public static final int merchandise = 20;

  public static final int minimum = 21;

  public static final int name = 22;

  public static final int order = 23;

  public static final int params = 24;

  public static final int position = 25;

  public static final int presenter = 26;

  public static final int price = 27;

  public static final int product = 28;

  public static final int selected = 29;

  public static final int shippingAddress = 30;

  public static final int stock = 31;

  public static final int subtitle = 32;

  public static final int title = 33;

  public static final int totalPrice = 34;

  public static final int viewModel = 35;

  public static final int wishlist = 36;

  /**
   * A second alphabetical run restarts at address and takes 37 to 60, so a name's value cannot be
   * found from its letter alone: wishlist is 36 but wishlistItemViewModel is 59.
   */
  public static final int address = 37;

  public static final int badge = 38;

  public static final int buttonStyler = 39;

  public static final int card = 40;

  public static final int carrier = 41;

  public static final int data = 42;

  public static final int deliveryAddress = 43;

  public static final int fileUploadUrl = 44;

  public static final int gdprData = 45;

  public static final int handler = 46;

  public static final int homeBlock = 47;

  public static final int homeItemViewModel = 48;

  public static final int invoiceAddress = 49;

  public static final int menuTabs = 50;

  public static final int messages = 51;

  public static final int nameById = 52;

  public static final int packProduct = 53;

  public static final int resendText = 54;

  public static final int review = 55;

  public static final int section = 56;

  public static final int sliderHeight = 57;

  public static final int type = 58;

  public static final int wishlistItemViewModel = 59;

  public static final int wishlistProduct = 60;

  /**
   * addressViewModel is 81, which leaves 61 to 80 unused here; a new property numbered upward from
   * 61 must not take 81, or it would share this id.
   */
  public static final int addressViewModel = 81;
}
