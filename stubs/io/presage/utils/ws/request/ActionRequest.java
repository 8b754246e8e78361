// Stand-in for the Presage ad SDK's server request that carried a list of actions (ad service,
// not served by any registry); the actions only pass it through.
package io.presage.utils.ws.request;

public class ActionRequest {
}
