// Stand-in for the server message enum ikxd.apigateway.Uri.
package ikxd.apigateway;

public enum Uri {
    kUriGetHFAFriendsReq,
    kUriGetHFAFriendsRes
}
