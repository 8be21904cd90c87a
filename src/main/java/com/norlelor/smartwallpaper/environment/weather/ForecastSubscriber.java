/*
 * Forwards each emitted condition and any error to the listener and ignores completion. With
 * requestForecast's observeOn, these calls run on the Android main thread.
 */
package com.norlelor.smartwallpaper.environment.weather;

import rx.Observer;

class ForecastSubscriber implements Observer<YrNoWeatherCondition>
{
   final YrNoWeatherProvider provider;
   final ForecastListener listener;

   ForecastSubscriber(YrNoWeatherProvider provider, ForecastListener listener)
   {
       this.provider = provider;
       this.listener = listener;
   }

   @Override
   public void onCompleted()
   {

   }

   @Override
   public void onError(Throwable e)
   {
       listener.onError(e);
   }

   @Override
   public void onNext(YrNoWeatherCondition YrNoWeatherCondition)
   {
       listener.onForecast(YrNoWeatherCondition);
   }
}
