package drawing

typealias DrawableLoader = androidx.appcompat.content.res.AppCompatResources
