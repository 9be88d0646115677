package colors

typealias ColorLoader = androidx.appcompat.content.res.AppCompatResources
