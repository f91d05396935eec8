/*
 * Keeps a list of read topic names, and addTopic appends only names not already in it.
 */
package soltelin.math.entities

class TopicsItem {
    var readTopics: List<String> = listOf()

    fun addTopic(topic: String) {
        if (topic !in readTopics) {
            readTopics += topic
        }
    }
}
