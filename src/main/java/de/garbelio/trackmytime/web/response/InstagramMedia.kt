/*
 * Gson model for an Instagram post's JSON. The root "data" object leads to "shortcode_media",
 * which holds the post's image sizes, its sidecar children, its caption edges and its owner.
 * Children and captions share the EdgeContainer shape: a list of edges, each wrapping one node. A
 * single Node class therefore carries both display_resources and text, and either may stay null.
 */
package de.garbelio.trackmytime.web.response

import com.google.gson.annotations.SerializedName

class InstagramMedia {
    @SerializedName("data")
    var graphQL: GraphQL? = null

    class GraphQL {
        @SerializedName("shortcode_media")
        var shortCodeMedia: ShortCodeMedia? = null
            /**
             * Gson fills fields by reflection, so the private setter only stops Kotlin code
             * outside the class from assigning it.
             */
            private set

        class ShortCodeMedia {
            @SerializedName("display_resources")
            var displayResources: Array<DisplayResource>? = null

            @SerializedName("edge_sidecar_to_children")
            var sidecar: EdgeContainer? = null

            @SerializedName("edge_media_to_caption")
            var captions: EdgeContainer? = null

            @SerializedName("owner")
            var owner: Owner? = null

            class EdgeContainer {
                @SerializedName("edges")
                var edges: List<NodeEdge>? = null

                class NodeEdge {
                    @SerializedName("node")
                    var node: Node? = null

                    class Node {
                        @SerializedName("display_resources")
                        var displayResources: Array<DisplayResource>? = null

                        @SerializedName("text")
                        var text: String? = null
                    }
                }
            }

            class DisplayResource {
                @SerializedName("config_width")
                var configWidth: Int? = null

                @SerializedName("config_height")
                var configHeight: Int? = null

                var src: String? = null
            }

            class Owner {
                @SerializedName("username")
                var username: String? = null

                @SerializedName("full_name")
                var fullName: String? = null
            }
        }
    }
}
