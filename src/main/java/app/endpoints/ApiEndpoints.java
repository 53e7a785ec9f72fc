/*
 * Keeps the app's server endpoint paths as plain string fields, grouped by the screen or feature
 * that uses them, with no methods or logic. Each value is a relative path with no scheme, host or
 * trailing slash, so a caller has to join it onto a base address itself. The fields are mutable
 * statics shared by the whole process, so a change to one at run time affects every later request
 * that reads it.
 */
package app.endpoints;

/**
 * Relative endpoint paths, each under the same "lansalor/" prefix with no leading slash. The fields
 * are static but not final, so any code can reassign one and every later reader gets the new path.
 * Field names usually drop the "get" that the path carries.
 */
public class ApiEndpoints {
    // Page endpoints
    public static String termsAndConditionsPage = "lansalor/gettermsandcondition";
    /**
     * Page fields keep the word page in both name and path, as aboutUsPage does with
     * getaboutuspage. termsAndConditionsPage above does not: its path ends in
     * gettermsandcondition, with neither page nor the final s.
     */
    public static String aboutUsPage = "lansalor/getaboutuspage";
    public static String customerServicePage = "lansalor/getcustomerservicepage";
    public static String privacyPolicyPage = "lansalor/getprivacypolicypage";
    public static String contactUsPage = "lansalor/getcontactuspage";

    // Orders Return Page Endpoint
    public static String ordersReturn = "lansalor/getordersreturn";

    // OrdersSlip Slip Page Endpoint
    public static String ordersSlip = "lansalor/getordersslip";

    // Address Form endpoint
    public static String addressForm = "lansalor/getaddressform";

    // Login endpoint
    public static String login = "lansalor/login";
    /**
     * From here the paths name actions rather than reads, so they have no get prefix. Each field
     * name, lowercased, equals its path segment, as saveCustomer does with savecustomer.
     */
    public static String saveCustomer = "lansalor/savecustomer";
    public static String registerGcmUser = "lansalor/registergcmuser";
    public static String postReview = "lansalor/postreview";
    public static String manageWishlist = "lansalor/managewishlist";
    public static String addWishlist = "lansalor/addwishlist";

    // Cart Page related endpoints
    public static String addProductToCart = "lansalor/addproducttocart";
    public static String deleteCartProduct = "lansalor/deletecartproduct";
    public static String updateCartCarrier = "lansalor/updatecartcarrier";
    public static String createOrder = "lansalor/createorder";
    public static String manageVoucher = "lansalor/managevoucher";
    public static String addOrderMessage = "lansalor/addordermessage";
    public static String createRmaSlip = "lansalor/creatermaslip";
    public static String submitContactUs = "lansalor/submitcontactus";
    public static String updateCartAddress = "lansalor/updatecartaddress";
    /**
     * The annotation only makes the compiler warn where the field is used; the value stays
     * assigned and readable like any other field.
     */
    @Deprecated
    public static String deleteProductCustomization = "lansalor/deleteproductcustomization";
    public static String downloadProductAttachment = "lansalor/downloadproductattachment";
    /**
     * Unlike most fields here, getVirtualItem keeps get in its name, so searching for the
     * shortened form virtualItem would miss it.
     */
    public static String getVirtualItem = "lansalor/getvirtualitem";

    // Home endpoints
    public static String homePage = "lansalor/gethomepage";

    /**
     * The name adds File where the path getpdf has none, so the field name and the path text do
     * not match.
     */
    public static String pdfFile = "lansalor/getpdf";
    public static String searchDetails = "lansalor/getsearchdetails";

    // Address endpoints
    public static String saveAddress = "lansalor/saveaddress";

    // Category Page endpoints
    public static String categoryPage = "lansalor/getcategorypage";

    // Wishlist
    public static String setWishlistDefault = "lansalor/setwishlistdefault";

    // Product Page endpoints
    public static String productPage = "lansalor/getproductpage";

    // Customer endpoint
    public static String customerData = "lansalor/getcustomerdata";
    /**
     * categories (getcategories) and categoryPage (getcategorypage) are two separate paths with
     * similar names; choose between them by the path.
     */
    public static String categories = "lansalor/getcategories";
    public static String sendVerificationOtp = "lansalor/sendverificationotp";
    public static String suggestion = "lansalor/getsuggestion";
    public static String verifyOtp = "lansalor/verifyotp";

    // Forgot Password endpoint
    public static String forgotPassword = "lansalor/forgotpassword";

    // Container endpoints
    public static String mainContainers = "lansalor/getmaincontainers";
    public static String customerOrder = "lansalor/getcustomerorder";
    public static String subContainers = "lansalor/getsubcontainers";
    public static String createReorder = "lansalor/createreorder";
    public static String subContainerData = "lansalor/getsubcontainerdata";
    /**
     * order, customerOrder and createReorder map to three distinct paths: getorder,
     * getcustomerorder and createreorder.
     */
    public static String order = "lansalor/getorder";
    public static String manufacturerPage = "lansalor/getmanufacturerpage";
    public static String customerCart = "lansalor/getcustomercart";
    public static String cmsContent = "lansalor/getcmscontent";

    // Cart Details
    public static String cartDetails = "lansalor/getcartdetails";

    // Logout
    public static String logout = "lansalor/logout";

    /**
     * Wishlist paths are spread over the class: besides these three, manageWishlist, addWishlist
     * and setWishlistDefault each point to a path of their own.
     */
    public static String wishlist = "lansalor/getwishlist";
    public static String addRemoveWishlistProduct = "lansalor/addremovewishlistproduct";
    public static String wishlistProducts = "lansalor/getwishlistproducts";
    public static String myDashboard = "lansalor/mydashboard";
    public static String paymentMethods = "lansalor/getpaymentmethods";
    public static String moreProduct = "lansalor/getmoreproduct";
    public static String customerAddress = "lansalor/getcustomeraddress";
    public static String carriers = "lansalor/getcarriers";
    public static String deleteAddress = "lansalor/deleteaddress";
    public static String allVouchers = "lansalor/getallvouchers";
    public static String customerForm = "lansalor/getcustomerform";
    public static String orderReturnDetails = "lansalor/getorderreturndetails";
    public static String sentNotification = "lansalor/getsentnotification";
}
